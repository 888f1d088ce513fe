package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import jsn.phototovideomaker.R;

/**
 * Shows one row per entry in titles. Each row's album art is read from AppData.audioList at the
 * same index, so that list must stay in step with titles and be at least as long.
 */
public class AudioListAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    View view;
    ArrayList<String> titles;
    AudioItemClickListener clickListener;

    public AudioListAdapter(Context context, ArrayList<String> titles, AudioItemClickListener clickListener) {
        this.context = context;
        this.titles = titles;
        this.clickListener = clickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {

        TextView artistView;
        CircleImageView imageView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            artistView = (TextView) itemView.findViewById(R.id.txt_artist);
            imageView = (CircleImageView) itemView.findViewById(R.id.profile_image);
        }
    }

    public void bindItem(AudioViewHolder holder, final int position) {
        holder.artistView.setText(titles.get(position));
        // The art comes from AppData.audioList, not from titles, and is looked up by the same
        // adapter position.
        Uri uri = AppData.audioList.get(position).albumArtUri();
        if(uri != null){
            holder.imageView.setImageURI(uri);
        }else{
            holder.imageView.setImageResource(R.drawable.action_btn);
        }
        // position is captured when the row is bound. The listener gets that index, not the
        // holder's current one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    public AudioViewHolder createHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.item_audio, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AudioViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count follows titles alone. A shorter AppData.audioList fails at bind time,
        // not here.
        return titles.size();
    }


    public interface AudioItemClickListener {
        void onItemClick(View view, int position);
    }

}

/*
 * RecyclerView adapter that shows one row per AudioTrack in the list it receives. Each row takes
 * its title, artist, duration, size and album art from the track itself. Taps go to a
 * SubAudioItemClickListener with the row's position, and the caller maps that position back to its
 * own list. Rows come from item_sub_audio through createHolder, and the RecyclerView overrides
 * forward to createHolder and bindViewHolder.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import jsn.phototovideomaker.R;

public class SubAudioAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    View view;
    /**
     * Kept by reference, not copied. getItemCount and bindViewHolder read it live, so a caller
     * that edits the list must notify the adapter.
     */
    ArrayList<AudioTrack> songs;
    SubAudioItemClickListener clickListener;

    public SubAudioAdapter(Context context, ArrayList<AudioTrack> tracks, SubAudioItemClickListener clickListener){
        this.context = context;
        this.songs = tracks;
        this.clickListener = clickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class SubAudioViewHolder extends RecyclerView.ViewHolder{

        TextView songView, artistView, durationView, sizeView;
        CircleImageView imageView;

        public SubAudioViewHolder(View itemView) {
            super(itemView);

            songView = (TextView) itemView.findViewById(R.id.txt_song);
            artistView = (TextView) itemView.findViewById(R.id.txt_artist);
            durationView = (TextView) itemView.findViewById(R.id.txt_duration);
            sizeView = (TextView) itemView.findViewById(R.id.txt_mb);

            imageView = (CircleImageView) itemView.findViewById(R.id.profile_image);

        }
    }

    public void bindViewHolder(SubAudioViewHolder holder, final int position){
        holder.songView.setText(songs.get(position).title);
        holder.artistView.setText(songs.get(position).artist);
        // duration and fileSize are shown as stored, for example "3:05" and "3.25 MB" for a track
        // built by AppData.loadAudioFiles.
        holder.durationView.setText(songs.get(position).duration);
        holder.sizeView.setText(songs.get(position).fileSize);
        // albumArtUri runs Long.parseLong on albumId, so every track in this list needs a numeric
        // albumId or binding throws.
        holder.imageView.setImageURI(songs.get(position).albumArtUri());
        // The final position is captured when the row is bound, so the listener receives that
        // binding's index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case taps do nothing.
                if(clickListener !=null){
                    clickListener.onItemClick(v, position);
                }

            }
        });
    }

    public SubAudioViewHolder createHolder(ViewGroup parent, int viewType){
        view = inflater.inflate(R.layout.item_sub_audio, parent, false);
        return new SubAudioViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SubAudioViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public interface SubAudioItemClickListener{
        void onItemClick(View v, int position);
    }

}

/*
 * RecyclerView adapter that lists AppItem entries from item_download_top6 rows, with the name as
 * text and the icon loaded by Picasso. The whole row is the tap target. A tap checks
 * AppData.isOnline and then opens appLink through an ACTION_VIEW intent, or shows a toast when
 * offline. The RecyclerView overrides forward to createHolder and bindViewHolder, which do the
 * work.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jsn.phototovideomaker.R;

public class TopDownloadAdapter extends RecyclerView.Adapter {
    public class TopDownloadViewHolder extends RecyclerView.ViewHolder {
        TextView downloadButton;
        ImageView thumbImage;
        TextView appNameView;
        RelativeLayout rootLayout;
        public TopDownloadViewHolder(View itemView) {
            super(itemView);
            downloadButton = itemView.findViewById(R.id.img_download);
            thumbImage = itemView.findViewById(R.id.img_thumb);
            appNameView = itemView.findViewById(R.id.txt_app_name);
            rootLayout = itemView.findViewById(R.id.relative_layout);
        }
    }

    Context context;
    LayoutInflater inflater;
    /**
     * Overwritten on each createHolder call, so it holds only the row inflated last.
     */
    View view;
    int count = 0;
    /**
     * Kept by reference. The row count follows this list's current size, so changes need a notify
     * call before rows match.
     */
    ArrayList<AppData.AppItem> items;

    public TopDownloadAdapter(Context context, ArrayList<AppData.AppItem> items){
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void bindViewHolder(TopDownloadViewHolder holder, final int position){
        holder.appNameView.setText(items.get(position).appName);
        // A new Picasso load into a recycled ImageView replaces that view's earlier request, so a
        // stale icon does not land on a rebound row.
        Picasso.with(context).load(items.get(position).appIcon).into(holder.thumbImage);
        // The listener sits on itemView, unlike DownloadListAdapter's button, so a tap anywhere on
        // the row opens the link. downloadButton is looked up but gets no listener here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is read at tap time, so the check reflects the network when the
                // user taps.
                final boolean connected = AppData.isOnline(context);
                if(connected){
                    Uri uri = Uri.parse(items.get(position).appLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // setFlags replaces any existing flags on the intent with exactly these two.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public TopDownloadViewHolder createHolder(ViewGroup parent, int viewType){
        view = inflater.inflate(R.layout.item_download_top6, parent, false);
        return new TopDownloadViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TopDownloadViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

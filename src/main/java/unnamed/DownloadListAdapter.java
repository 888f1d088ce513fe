/*
 * RecyclerView adapter that shows one row per AppItem, with the app name as text and the icon
 * loaded by Picasso from appIcon. Tapping a row's download button checks AppData.isOnline at that
 * moment. When online, it opens appLink with an ACTION_VIEW intent; when offline, it shows a
 * toast. Rows are inflated from item_download by createHolder and filled by bindViewHolder, and
 * the RecyclerView overrides simply forward to those two.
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

public class DownloadListAdapter extends RecyclerView.Adapter {
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        TextView downloadButton;
        ImageView thumbImage;
        TextView appNameView;
        RelativeLayout rootLayout;
        public DownloadViewHolder(View itemView) {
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
     * Holds only the row inflated most recently, because each createHolder call overwrites it.
     */
    View view;
    int count = 0;
    /**
     * Kept by reference, not copied. getItemCount reads its current size, so a caller that edits
     * the list must notify the adapter for rows to match.
     */
    ArrayList<AppData.AppItem> items;

    public DownloadListAdapter(Context context, ArrayList<AppData.AppItem> items){
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * position is captured as final for the listener. A tap reads whichever item sits at that
     * index when the row was last bound.
     */
    public void bindViewHolder(DownloadViewHolder holder, final int position){
        holder.appNameView.setText(items.get(position).appName);
        // Picasso loads the icon asynchronously into a view that may be recycled. Starting a new
        // load for the same ImageView replaces its earlier request.
        Picasso.with(context).load(items.get(position).appIcon).into(holder.thumbImage);
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, not when the row is bound.
                final boolean connected = AppData.isOnline(context);
                if(connected){
                    Uri uri = Uri.parse(items.get(position).appLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // setFlags replaces any flags already on the intent with these two.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public DownloadViewHolder createHolder(ViewGroup parent, int viewType){
        view = inflater.inflate(R.layout.item_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DownloadViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

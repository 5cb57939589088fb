package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Rows of the filter list: each shows its item's icon from the assets, the selected one on a
 * coloured ground. A tap calls the OnItemClickListener.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(FilterItem item, int pos);
    }

    private final Context context;
    private ArrayList<FilterItem> items;
    private boolean editing;
    private OnItemClickListener listener;

    public ItemAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getDataCount() {
        return items.size();
    }

    public FilterItem getItem(int pos) {
        return items.get(pos);
    }

    public void setItems(ArrayList<FilterItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(pos), pos);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageBitmap(null);
        if (item.icon != null && item.icon.length() > 0) {
            try (InputStream in = context.getAssets().open(item.icon)) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
            }
        }
        view.setBackgroundColor(item.selected ? 0xFFFFC107 : 0);
    }
}

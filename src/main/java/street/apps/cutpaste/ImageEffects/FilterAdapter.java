/*
 * Shows the filter strip: each FilterInfo becomes a thumbnail tile or, when its type is -1, a
 * divider built from a separate layout. Thumbnail, label and colors for each tile come from
 * FilterTypeHelper keyed by the filter type. Selection lives in two places that must agree, the
 * selected flag on each FilterInfo and the lastSelected index; a tap moves both, redraws the old
 * and new tiles and reports the new type and position to the onFilterChangeListener.
 * setFilterInfos must run before the RecyclerView asks for the count, since the list starts out
 * null.
 */
package street.apps.cutpaste.ImageEffects;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import street.apps.cutpaste.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private List<FilterInfo> filterInfos; // filters
    private Context context;
    private int lastSelected = 0; // position of the currently selected filter

    private onFilterChangeListener onFilterChangeListener;
    private LayoutInflater mInflater;

    public FilterAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return filterInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the filter type as the view type lets onCreateViewHolder pick the divider
        // layout for -1; the other types share one layout but each gets its own recycling pool.
        return filterInfos.get(position).getFilterType();// get the item filter type
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        try {
            // type -1 marks a division item
            if (filterInfos.get(position).getFilterType() != -1) {
                // All three lookups go through FilterTypeHelper, so an unknown type shows the
                // original thumbnail, the none name and a light grey label.
                holder.thumbImage.setImageResource(FilterTypeHelper.FilterType2Thumb(filterInfos.get(position).getFilterType()));
                holder.filterName.setText(FilterTypeHelper.FilterType2Name(filterInfos.get(position).getFilterType()));
                holder.filterName.setBackgroundColor(context.getResources().getColor(FilterTypeHelper.FilterType2Color(filterInfos.get(position).getFilterType()))); // set text background color
                if (filterInfos.get(position).isSelected()) {// item is selected ?
                    holder.thumbSelected.setVisibility(View.VISIBLE);// show the selection overlay on top of thumb
                    // The overlay is tinted with the filter's own label color at 70% opacity.
                    holder.thumbSelected_bg.setBackgroundColor(context.getResources().getColor(FilterTypeHelper.FilterType2Color(filterInfos.get(position).getFilterType())));
                    holder.thumbSelected_bg.setAlpha(0.7f);
                } else {
                    holder.thumbSelected.setVisibility(View.GONE);
                }
                if (filterInfos.get(position).isFavourite() && position != 0) {// favourite filter that is not the first item
                    holder.filterFavourite.setVisibility(View.VISIBLE);
                } else {
                    holder.filterFavourite.setVisibility(View.GONE);
                }
                holder.filterRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until a listener is set, and tapping the tile that is
                        // already selected does not fire it again.
                        if (onFilterChangeListener != null) {
                            if (filterInfos.get(position).getFilterType() != -1) {
                                if (position != lastSelected && !filterInfos.get(position).isSelected()) {
                                    // Example: with lastSelected 0, tapping position 3 clears item
                                    // 0, marks item 3, redraws both, stores 3 and reports the type
                                    // of item 3 with position 3.
                                    filterInfos.get(lastSelected).setSelected(false);
                                    filterInfos.get(position).setSelected(true);
                                    notifyItemChanged(lastSelected);// previously selected
                                    notifyItemChanged(position);// new selected
                                    lastSelected = position;
                                    onFilterChangeListener.onFilterChanged(filterInfos.get(position).getFilterType(), position);
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterHolder filterHolder;
        // viewType is the filter type from getItemViewType; only tile holders get their view
        // fields looked up, so divider holders keep them null.
        if (viewType != -1) {
            View view = mInflater.inflate(R.layout.filter_item_layout, parent, false);
            filterHolder = new FilterHolder(view);
            filterHolder.thumbImage = (ImageView) view.findViewById(R.id.filter_thumb_image);
            filterHolder.filterName = (TextView) view.findViewById(R.id.filter_thumb_name);
            filterHolder.filterRoot = (FrameLayout) view.findViewById(R.id.filter_root);
            filterHolder.thumbSelected = (FrameLayout) view.findViewById(R.id.filter_thumb_selected);
            filterHolder.filterFavourite = (FrameLayout) view.findViewById(R.id.filter_thumb_favorite_layout);
            filterHolder.thumbSelected_bg = view.findViewById(R.id.filter_thumb_selected_bg);
        } else {
            View view = mInflater.inflate(R.layout.filter_division_layout, parent, false);
            filterHolder = new FilterHolder(view);
        }
        return filterHolder;
    }


    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView filterName;
        FrameLayout filterRoot;
        View thumbSelected_bg;
        FrameLayout thumbSelected, filterFavourite;

        public FilterHolder(View itemView) {
            super(itemView);
        }
    }

    public void setLastSelected(int lastSelected) {
        // Must match the FilterInfo whose selected flag is set, because the next tap clears the
        // flag at this index.
        this.lastSelected = lastSelected;
    }

    public int getLastSelected() {
        return lastSelected;
    }


    public void setFilterInfos(List<FilterInfo> filterInfos) {
        this.filterInfos = filterInfos;
        notifyDataSetChanged();// send the change data to view
    }

    public void setOnFilterChangeListener(FilterAdapter.onFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }


    /**
     * Called once per change of selection with the new filter type and its list position.
     */
    public interface onFilterChangeListener {
        public void onFilterChanged(int type, int position);
    }

}

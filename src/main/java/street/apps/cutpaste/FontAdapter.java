/*
 * Lists sample texts in a RecyclerView, each row drawn in the typeface at the same index in
 * Main.fonts. Tapping a row applies its typeface to the shared EditItemAdapter.editText. The row
 * count follows Main.text_items, and the tapped index is kept in Main.font_position.
 */
package street.apps.cutpaste;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import street.apps.cutpaste.Edit_Image.EditItemAdapter;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    private Context mContext;
   
    int height , width;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        

        public MyViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.name);
        }
    }


    public FontAdapter(Context mContext ,int width, int height) {
    	
        this.mContext = mContext;
        this.height = height;
        this.width = width;
    }

    @Override
    public long getItemId(int position) {
    	
        // Each row's id is its position.
        return position;
     }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
    	
    	// Either lookup throws if its list has no entry at this position. The exception is
    	// swallowed, the row keeps whatever was set before the throw, and the click listener below
    	// is still attached.
    	try{
    		
    	     holder.txtTitle.setTypeface(Main.fonts.get(position));
    	     holder.txtTitle.setText(Main.text_items[position]);	
    	}catch(Exception e){
    		
    	}
        
        
        holder.txtTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

					
					Main.font_position = position;
					// The font goes straight to the static edit text on tap; position is the value
					// captured when the row was bound.
					EditItemAdapter.editText.setTypeface(Main.fonts.get(Main.font_position));
					
				
				
			}
		});
        
    }


    @Override
    public int getItemCount() {
        return Main.text_items.length;
    }
}

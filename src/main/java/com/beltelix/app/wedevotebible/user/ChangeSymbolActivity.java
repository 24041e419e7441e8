/*
 * Shows the Bible quote-style choices as a two-row list and applies a choice as soon as a row is
 * tapped. It reuses the age-setting layout with its save control hidden. SymbolAdapter flags the
 * row whose position equals AppSettings.bibleSymbolStyle. Its click listener pushes the picked
 * mode to the system business layer, the preferences singleton and AppSettings, then redraws so
 * the flag moves to the tapped row.
 */
package com.beltelix.app.wedevotebible.user;

import common.AppServices;
import common.AppSettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.lib.businesslayer.DictEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;
import com.beltelix.app.wedevotebible.tools.widget.CustomExpandListView;
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout;

import java.util.ArrayList;

public class ChangeSymbolActivity extends RootActivity{

    private TextView saveText;

    private CustomExpandListView symbolList;

    private CommTopTitleLayout titleLayout;


    protected void initViews(){
        saveText=findViewById(R.id.set_age_save_TextView);
        symbolList=findViewById(R.id.set_age_data_ListView);
        titleLayout=findViewById(R.id.set_age_title_Layout);
    }


    /**
     * Each DictEntity pairs a label from string resources with a sample sentence, and its third
     * argument is the mode later read back through getDisplayOrder. Modes 0 and 1 equal list
     * positions 0 and 1, which is why onCreate can pass the stored mode straight in as a row
     * index.
     */
    private ArrayList<DictEntity> createSymbolList(){
        String cnString = getString(R.string.read_symbol_chinese);
        String twString = getString(R.string.read_symbol_taiwan);
        ArrayList<DictEntity> symbolValues = new ArrayList<DictEntity>();
        symbolValues.add(new DictEntity(cnString, "如：尼哥底母问他说:“怎能有这事呢?”", 0));
        symbolValues.add(new DictEntity(twString, "如：尼哥德慕问他说:「怎能有这事呢?」", 1));
        return symbolValues;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_set_user_age_layout);
        initViews();
        // The choice takes effect on tap, so the shared layout's save control is not needed here.
        saveText.setVisibility(View.GONE);

        titleLayout.setTitle("简体和合本引号样式");
        SymbolAdapter adapter = new SymbolAdapter(this);
        symbolList.setAdapter(adapter);
        adapter.setItems(createSymbolList());
        // The stored style is used as a row position, so a value of 1 flags the second row and a
        // value outside 0..1 flags none.
        adapter.setSelectedIndex(AppSettings.bibleSymbolStyle);
    }
    
    /**
     * Holds the three child views of one row so that a recycled row can skip findViewById; it is
     * stored as that row's tag.
     */
    private class SymbolViewHolder {
    	TextView titleText;
    	TextView descText;
    	ImageView flagIcon;
    	public SymbolViewHolder(View v) {
			titleText = v.findViewById(R.id.adapter_title_TextView);
			descText = v.findViewById(R.id.adapter_desc_title_TextView);
			flagIcon = v.findViewById(R.id.adapter_symbol_select_flag_ImageView);
		}
    }
    
    /**
     * selectedIndex is shared by the click listeners of every row. One tap changes it, and
     * notifyDataSetChanged then re-binds every row against the new value.
     */
    private class SymbolAdapter extends BaseAdapter{
    	private Activity activity;
    	private ArrayList<DictEntity> items; 
    	private int selectedIndex;
    	
    	public SymbolAdapter(Activity activity) {
    		this.activity = activity;
    	}
    	
    	public void setItems(ArrayList<DictEntity> items){
    		this.items = items;
    	}
    	public void setSelectedIndex(int index){
    		selectedIndex = index;
    	}
    	
		@Override
		public int getCount() {
			// Until setItems runs the count is 0, so getView is not asked to read from a null
			// list.
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SymbolViewHolder viewHolder;
			
			if (convertView == null) {
				convertView=activity.getLayoutInflater().inflate(R.layout.adapter_symbol_item_layout, null);
				viewHolder = new SymbolViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else{
				viewHolder = (SymbolViewHolder) convertView.getTag();
			}
			final DictEntity item = items.get(position);
			viewHolder.titleText.setText(item.getKey());
			viewHolder.descText.setText(item.getValue());
			// Only the row at selectedIndex shows the flag icon; all other rows hide it.
			viewHolder.flagIcon.setVisibility(position==selectedIndex?View.VISIBLE: View.GONE);		
			// A fresh listener is attached on every bind because a recycled view may now stand for
			// a different position and item.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedIndex = position;
					// The value saved is the entity's display order, not its position, though the
					// two match for this list.
					int mode = item.getDisplayOrder();
					AppServices.getSystemBl().setCunpsWordMode(mode);
					SPSingleton.getInstance().putInt("bibleSymbolStyle", mode);
					AppSettings.bibleSymbolStyle = mode;
					// Re-binds all rows so the flag leaves the old row and appears on the tapped
					// one.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
    }
    
}

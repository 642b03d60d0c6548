/*
 * Routes a tap on a settings row to the matching screen, chosen by the key of the item held in the
 * row view's tag holder.
 */
package cn.com.calvevan.anhuilvyou;

import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

	final SettingsActivity activity;
	
	SettingsItemClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Rows without a tag are ignored, as are keys other than favorite, comment, message, about
		// and social.
		if (view.getTag() != null) {
    		SettingsActivity.ItemViewHolder holder = (SettingsActivity.ItemViewHolder) view.getTag();
    		
            if ("favorite".equals(holder.item.key)) {
                
                activity.openFavorites();
            } else if ("comment".equals(holder.item.key)) {
                
                activity.openUserComments();
            } else if ("message".equals(holder.item.key)) {
                
                activity.openMessages();
            } else if ("about".equals(holder.item.key)) {
                
                activity.openAbout();
            } else if ("social".equals(holder.item.key)) {
                
                activity.openSocial();
            }
    	}
	}

}

/*
 * A row with an icon, a label and an on/off control whose state is kept in checked. On API 14 and
 * above it inflates switch_item, and otherwise switch_item_low. initViews wires whichever of
 * switch1 and the open and close buttons the layout holds, and update sets the icon, text and
 * state together.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.calvevan.wuhulvyou.R;

@SuppressLint("NewApi")
public class SwitchItemView extends LinearLayout {
	
	private ImageView icon=null;
	private TextView label=null;
	private View switchControl=null;
	
	//切换控件开启按钮
	View openButton=null;
	//切换控件关闭按钮
	View closeButton=null;
	//标识控件状态
	boolean checked=true;
	
	public SwitchItemView(Context context) {
		this(context, null);
	}

	public SwitchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater=LayoutInflater.from(context);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			inflater.inflate(R.layout.switch_item, this);
		}
		else {
			inflater.inflate(R.layout.switch_item_low, this);
		}		
		initViews();
	}
	
	private void initViews(){
		icon=(ImageView)findViewById(R.id.image);
		label=(TextView)findViewById(R.id.text);
		closeButton=findViewById(R.id.close_btn);
		openButton=findViewById(R.id.open_btn);
		switchControl=findViewById(R.id.switch1);
		OnClickListener listener=new OpenCloseClickListener(this);
		// Each control is checked for null because a layout may hold only some of them; a switch1
		// view, when found, is cast to Switch.
		if(closeButton!=null){
			closeButton.setOnClickListener(listener);
		}
		if(openButton!=null){
			openButton.setOnClickListener(listener);
		}
		if(switchControl!=null){
			((Switch)switchControl).setOnCheckedChangeListener(new SwitchCheckListener(this));
		}
	}
	
	public void update(boolean checked,int res,int text){
		if(icon!=null){
			icon.setImageResource(res);
		}
		// checked is set first; setChecked on the Switch can then call SwitchCheckListener, which
		// writes the same value back.
		this.checked=checked;
		if(switchControl!=null){
			((Switch)switchControl).setChecked(checked);
			((Switch)switchControl).setText(text);
		}
		// The same text resource id that labels the Switch also labels this text view.
		if(label!=null){
			label.setText(text);
		}
		if(openButton!=null&&closeButton!=null){
			if(checked){
				openButton.setSelected(true);
				closeButton.setSelected(false);
			}
			else {
				openButton.setSelected(false);
				closeButton.setSelected(true);
			}
		}
	}
	
	public boolean getChecked(){
		return checked;
	}
	
	
}

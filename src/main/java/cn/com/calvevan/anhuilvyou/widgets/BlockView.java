/*
 * Builds a tile view with an image, a caption, a background and a click callback. The styled
 * attribute read in the constructor picks the big or small layout, and the image and caption
 * children are looked up once after that. Each setter skips a child that the chosen layout lacks.
 * BlockData bundles the values that setBlockData applies in one call, including the id that getId
 * later reports.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calvevan.attr.Attrs;
import cn.com.calvevan.wuhulvyou.R;

public class BlockView extends LinearLayout {

	private String blockSize = "small";
	int blockId = 0;
	
	private ImageView image = null;
	private TextView text = null;
	
	OnBlockClickListener clickListener = null;
	
	public BlockView(Context context) {
		this(context, null);
	}
	
	public BlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Any value other than "big", including an absent or empty attribute, falls back to the
		// small layout.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Attrs.Styleable.BlockView);
		String size = typedArray.getString(Attrs.Styleable.BlockView_type);
		if(!TextUtils.isEmpty(size)) {
			blockSize = size;
		}
		typedArray.recycle();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		if(blockSize.equals("big")) {
			inflater.inflate(R.layout.big_block, this);
		}else {
			inflater.inflate(R.layout.small_block, this);
		}
		
		findViews();
		
	}

	private void findViews() {
		image = (ImageView)this.findViewById(R.id.img);
		text = (TextView)this.findViewById(R.id.text);
	}
	
	/**
	 * The id is kept in blockId and super.setId is not called, so getId returns the block's own
	 * number rather than the View id.
	 */
	@Override
	public void setId(int id) {
		this.blockId = id;
	}

	@Override
	public int getId() {
		return blockId;
	}
	
	public void setImage(Bitmap bm) {
		if(image != null) {
			image.setImageBitmap(bm);
		}
	}

	public void setImage(int resId) {
		if(image != null) {
			image.setImageResource(resId);
		}
	}
	
	public void setText(String s) {
		if(text != null) {
			text.setText(s);
		}
	}
	
	public void setText(int resId) {
		if(text != null) {
			text.setText(resId);
		}
	}
	
	/**
	 * A null listener clears the field but leaves any click handler installed by an earlier call
	 * in place.
	 */
	public void setClickListener(OnBlockClickListener listener) {
		clickListener = listener;
		if(clickListener != null) {
			setOnClickListener(new BlockClickListener(this));
		}
	}
	
	public void setBlockData(BlockData data) {
		blockId = data.id;
		this.setBackgroundResource(data.backgroundResId);
		
		if(image != null) {
			image.setImageResource(data.imageResId);
		}
		
		if(text != null) {
			text.setText(data.text);
			text.setTextColor(data.textColor);
		}
		
		// The listener is replaced only when data carries one, so a BlockData without a listener
		// keeps the previous callback.
		if(data.clickListener != null) {
			this.setClickListener(data.clickListener);
		}
	}
	
	public interface OnBlockClickListener {
		void onClick(BlockView block, int id);
	}

	public static class BlockData {
		
		public BlockData(int id, String text, int imgid, int bgrid, int color, OnBlockClickListener listener) {
			this.id = id;
			this.text = text;
			this.imageResId = imgid;
			this.backgroundResId = bgrid;
			this.textColor = color;
			this.clickListener = listener;
		}

		/**
		 * Joins the two names with a line break, so "A" and "B" become "A\nB", and passes 0 as the
		 * image resource.
		 */
		public BlockData(int id, String text, String enName, int bgrid, int color, OnBlockClickListener listener) {
			this(id, text + "\n" + enName, 0, bgrid, color, listener);
		}
		
		public int id;
		public String text = null;
		public int imageResId;
		public int backgroundResId;
		public int textColor;
		public OnBlockClickListener clickListener;
	}
}

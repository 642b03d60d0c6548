/*
 * Gallery that pages one item per fling, ignores flings while any LockMode bit is set, and can
 * advance on a timer. lockFlags holds one bit per lock mode: dispatchTouchEvent sets the ZOOM bit
 * when a second finger lands, and onFling checks the whole mask. startAutoScroll and each manual
 * fling during auto scrolling call scheduleScroll, which replaces the Timer with one running
 * AutoPlayTask every six seconds. stopAutoScroll cancels that timer.
 */
package cn.com.calvevan.anhuilvyou.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class MyGallery extends Gallery {
	
	public enum LockMode {
		ZOOM,
		PAINT,
		VIDEO_PLAYING,
	}
	
	public interface OnPageSelectedListener {
		
		public void onPageSelected(MyGallery gallery, int position);
	}

	private Context context = null;
	/**
	 * Bit n stands for LockMode ordinal n; ZOOM plus VIDEO_PLAYING gives 1 | 4 = 5, and 0 means
	 * unlocked.
	 */
	private int lockFlags = 0;
	private boolean zooming = false;
	
	private int savedPosition = -1;
	
	private boolean autoScrolling = false;
	
	private Timer timer = null;
	private TimerTask timerTask = null;
	
	OnPageSelectedListener listener = null;
	
	private Handler handler = new GalleryHandler(this);
	
	public MyGallery(Context context) {
		this(context, null);
	}
	
	public MyGallery(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		
		//remove sound effect
		this.setSoundEffectsEnabled(false);
	}
	
	/**
	 * The flag is named unlock, so true clears the mode's bit and false sets it; PAINT maps to 1
	 * << 1 = 2.
	 */
	public void setLock(boolean unlock, LockMode mode) {
		int newFlag = 1 << mode.ordinal();
		if(unlock) {
			lockFlags &= ~newFlag;
		}else {
			lockFlags |= newFlag;
		}
	}

	private boolean isRightFling(MotionEvent e1, MotionEvent e2) {
		float delt = e2.getX() - e1.getX();
		return delt > 0;
	}

	/**
	 * A fling with both events moves exactly one item: a rightward swipe sends DPAD_LEFT, i.e. the
	 * previous item. When an event is missing, the gallery flings by velocity. It always returns true.
	 */
	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		
		// Any set lock bit blocks paging entirely.
		if(lockFlags == 0) {
			if(event1 == null || event2 == null) {
				super.onFling(event1, event2, velocityX, velocityY);
				return true;
			}
			
			boolean rightFling = isRightFling(event1, event2);
			
			int action = rightFling ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
			onKeyDown(action, null);
			if(autoScrolling) {
				// Rescheduling restarts the six-second wait so the next timed step counts from
				// this manual one.
				scheduleScroll();
			}
		}
		
		return true;
	}

	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		default:
			break;
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			// On lift during a zoom while locked, the event also reaches onTouchEvent directly
			// before the normal dispatch, and zooming is cleared.
			if(lockFlags != 0) {
				if(zooming) {
					onTouchEvent(ev);
					zooming = false;
				}
			}
			break;
			
		// A second finger locks ZOOM, marks the zoom and remembers the selected item.
		case MotionEvent.ACTION_POINTER_DOWN:
			setLock(false, LockMode.ZOOM);
			zooming = true;
			savedPosition = this.getSelectedItemPosition();
			break;

		default:
			break;
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	public void startAutoScroll(OnPageSelectedListener listener) {
		autoScrolling = true;
		this.listener = listener;
		scheduleScroll();	
	}
	
	public void stopAutoScroll() {
		autoScrolling = false;
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void scheduleScroll() {
		int position = this.getSelectedItemPosition();
		int totalCount = this.getCount();
		// A selected position at or beyond the item count leaves the current timer in place.
		if(position >= totalCount) {
			return;
		}
		
		this.setSpacing(-1);
		autoScrolling = true;
		// The old timer is cancelled first so only one runs; the delay and period are both 6 ×
		// 1000 = 6000 ms.
		if(timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new AutoPlayTask(this, totalCount), 1000l * 6, 1000l * 6);
	}
	
	/**
	 * Moves back one item and posts a GalleryUpdater six seconds later; at the first item it falls
	 * back to scheduleScroll.
	 */
	final void scrollPrevious() {
		int position = this.getSelectedItemPosition();
		if(position > 0) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			handler.postDelayed(new GalleryUpdater(this), 1000l * 6);
		}else {
			scheduleScroll();
		}
	}
}

/*
 * A hand-written table of styleable attribute arrays, and of the indexes into them, for three
 * custom views. Each int[] lists attribute ids from the app's R.attr. Each constant is that
 * attribute's position in its array; for example, Circle_speed = 4 picks R.attr.speed. Reordering
 * an array means changing its constants to match.
 */
package cn.com.calvevan.attr;

public final class Attrs {
	
	public static final class Styleable {
		public static final int[] BlockView = { cn.com.calvevan.wuhulvyou.R.attr.type };
		public static final int   BlockView_type = 0;

		public static final int[] Circle = { cn.com.calvevan.wuhulvyou.R.attr.circleBackground, 
					cn.com.calvevan.wuhulvyou.R.attr.firstChildPosition, cn.com.calvevan.wuhulvyou.R.attr.rotateToCenter, 
					cn.com.calvevan.wuhulvyou.R.attr.isRotating, cn.com.calvevan.wuhulvyou.R.attr.speed };
		public static final int   Circle_circleBackground = 0;
		public static final int   Circle_firstChildPosition = 1;
		public static final int   Circle_rotateToCenter = 2;
		public static final int   Circle_isRotating = 3;
		public static final int   Circle_speed = 4 ;
		
		
		public static final int[] CircleImageView = { cn.com.calvevan.wuhulvyou.R.attr.name };
		public static final int   CircleImageView_name = 0;

	}

}

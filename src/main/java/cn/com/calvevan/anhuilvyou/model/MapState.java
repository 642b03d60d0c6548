/*
 * Plain mutable holder of map display values with no logic; only zoomLevel is fractional.
 */
package cn.com.calvevan.anhuilvyou.model;

/**
 * 地图的显示状态（中心点、缩放、俯视角、旋转角），保存在配置中
 */
public class MapState {
	public int latitude;
	public int longitude;
	public int overlooking;
	public int rotation;
	public int screenPointX;
	public int screenPointY;
	public float zoomLevel;
}

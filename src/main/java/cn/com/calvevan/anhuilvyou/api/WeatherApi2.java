package cn.com.calvevan.anhuilvyou.api;

import android.content.Context;

import cn.com.calvevan.anhuilvyou.data.WeatherDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WeatherApi2 extends ApiClient {
  static String getBaseWeatherUrl(Context context){
    return new StringBuilder(getBaseUrl(context)).append("bases/getWeather").toString();
  }
  
  /**
   * The bid goes as a GET parameter. Returns null when the request yields no data.
   */
  public static WeatherDetail getWeather(Context context, String bid) {
    WeatherDetail weatherInfo = null;
    List<NameValuePair> param = new ArrayList<NameValuePair>();
    param.add(new BasicNameValuePair("bid", bid));
    String url = getBaseWeatherUrl(context);
    JSONObject data = request(context, url, param, HttpMethod.HTTP_GET, null);
    if (data != null) {
      weatherInfo = new WeatherDetail();
      weatherInfo.parseJson(data);
    }
    return weatherInfo;
  }
}

/*
 * Parses a JSON array of items into a typed list plus paging counts. Result.parseJson first reads
 * the status. Then each object in the array under arrayKey is created from itemClass, parsed with
 * its own parseJson and appended. Finally the "page" object fills the counters. Callers set
 * arrayKey before parsing.
 */
package cn.com.calvevan.anhuilvyou.data.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataList<T extends Result> extends Result {
    int pageSize;
    int currentPage;
    String arrayKey = "data";
    List<T> items;

    int limit;
    int dataCount;
    int total;

    /**
     * Must name T or a subclass with an accessible no-argument constructor, since newInstance
     * builds each item.
     */
    Class<?> itemClass;

    public DataList(Class<?> itemClass) {
        this.itemClass = itemClass;
        items = new ArrayList<>();
    }

    public void setArrayKey(String arrayKey) {
        this.arrayKey = arrayKey;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getLimit() {
        return limit;
    }

    public int getDataCount() {
        return dataCount;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void parseJson(JSONObject obj) {
        super.parseJson(obj);

        try {
            if (!TextUtils.isEmpty(arrayKey)) {
                JSONArray array = obj.optJSONArray(arrayKey);

                if (array != null) {
                    // Non-object entries are skipped, and items are appended without clearing, so
                    // a second parse adds duplicates.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);

                        if (item != null) {
                            T t = (T) itemClass.newInstance();
                            t.parseJson(item);
                            items.add(t);
                        }
                    }
                }
            }

            //再读取分页信息
            JSONObject page = obj.optJSONObject("page");
            if (page != null) {
                // Missing paging keys read as 0 through optInt.
                currentPage = page.optInt("current");
                limit = page.optInt("limit");
                dataCount = page.optInt("datacount");
                total = page.optInt("total");
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

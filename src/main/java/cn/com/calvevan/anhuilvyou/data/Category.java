/*
 * Parses a category whose id comes from typeid and whose label comes from name, together with its
 * list of child entries.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Title;

import org.json.JSONObject;

public class Category extends Title {

    DataList<Title> subcategories;

    public Category() {
        super();

        setPrimaryKey("typeid");
        setSecondaryKey("name");
    }

    public DataList<Title> getSubcategories() {
        return subcategories;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        JSONObject data = json.optJSONObject("data");
        // Children are read from "data" when present, and from the object itself otherwise; each
        // entry under "child" becomes a Subcategory, with a page size of 21.
        data = data != null ? data : json;

        DataList<Title> subcategories = new DataList<>(Subcategory.class);
        subcategories.setArrayKey("child");
        subcategories.setPageSize(21);
        subcategories.parseJson(data);

        this.subcategories = subcategories;
    }
}

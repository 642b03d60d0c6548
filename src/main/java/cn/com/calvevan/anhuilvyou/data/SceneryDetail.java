/*
 * Adds nothing to CommonDetail; scenery pages use its key mapping and parsing unchanged.
 */
package cn.com.calvevan.anhuilvyou.data;

public class SceneryDetail extends CommonDetail {

    public SceneryDetail() {
        super();
    }
}

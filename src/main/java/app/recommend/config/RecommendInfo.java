/*
 * Plain data object with public fields and no logic; the meaning of each field is set by the
 * parser that fills it.
 */
package app.recommend.config;

/**
 * The app the remote config recommends, as MainActivity parses it.
 */
public class RecommendInfo {
    public String description;
    public int frequency;
    public String name;
    public String packageName;
    public String icon;
    public boolean isAd;
    public boolean isLimit;
    public boolean isAll;
    public boolean isRecommend;
    public String bartist;
}

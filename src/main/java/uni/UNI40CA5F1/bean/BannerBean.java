/*
 * Holds six string values behind paired accessors; each getter returns "0" in place of a null
 * field, so an unset value reads as "0".
 */
package uni.UNI40CA5F1.bean;

public class BannerBean {


    /**
     * Fields start null and setters store any text unchecked, including null, which the getters
     * then report as "0".
     */
    String top, left, bottom, width, height, b;

    public String getTop() {
        return top==null?"0":top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getLeft() {
        return left==null?"0":left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getBottom() {
        return bottom==null?"0":bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getWidth() {
        return width==null?"0":width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height==null?"0":height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getB() {
        return b==null?"0":b;
    }

    public void setB(String b) {
        this.b = b;
    }
}

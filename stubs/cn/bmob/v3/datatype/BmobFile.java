// Stand-in for the Bmob cloud SDK: a file column, kept on the device as its URL only.
package cn.bmob.v3.datatype;

public class BmobFile {
    private final String url;

    public BmobFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

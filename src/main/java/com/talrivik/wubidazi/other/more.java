package com.talrivik.wubidazi.other;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A Bmob cloud record with a name, a link and an image file, exposed through read-only getters.
 */
public class more extends BmobObject {
    private String name;//名称
    private String link;//跳转链接
    private BmobFile image;//图片

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public BmobFile getImage() {
        return image;
    }
}

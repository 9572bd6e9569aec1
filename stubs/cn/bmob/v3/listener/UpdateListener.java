// Stand-in for the Bmob cloud SDK: answer of BmobObject.update, delivered on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}

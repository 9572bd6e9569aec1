// Stand-in for the Bmob cloud SDK: answer of BmobQuery.findObjects, delivered on the main thread.
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

/** Subclass with a concrete type argument (new FindListener<Model>() {...}): it names the table. */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}

// Stand-in for the Bmob cloud SDK: answer of BmobQuery.getObject, delivered on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Subclass with a concrete type argument (new QueryListener<Model>() {...}): it names the table. */
public abstract class QueryListener<T> {
    public abstract void done(T object, BmobException e);
}

// Stand-in for the Bmob cloud SDK: base class of the cloud table models, stored on the device by Bmob.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    String objectId;

    public String getObjectId() {
        return objectId;
    }

    /** Inserts this object as a new row; the listener gets the new objectId. */
    public void save(final SaveListener<String> listener) {
        String id = null;
        BmobException error = null;
        try {
            // Saves on the calling thread; the Bmob SDK saves to its cloud in the background.
            id = Bmob.save(this);
        } catch (Exception e) {
            error = Bmob.error(e);
        }
        final String result = id;
        final BmobException failure = error;
        if (listener != null) {
            Bmob.post(new Runnable() {
                @Override
                public void run() {
                    listener.done(result, failure);
                }
            });
        }
    }

    /** Writes this object's non-null fields into the row with that objectId. */
    public void update(String objectId, final UpdateListener listener) {
        BmobException error = null;
        try {
            Bmob.update(this, objectId);
        } catch (Exception e) {
            error = Bmob.error(e);
        }
        final BmobException failure = error;
        if (listener != null) {
            Bmob.post(new Runnable() {
                @Override
                public void run() {
                    listener.done(failure);
                }
            });
        }
    }
}

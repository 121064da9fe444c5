/*
 * A share request that passes its builder to ShareParams and defines the platform ids; newAction
 * creates builder subclasses by reflection.
 */
package com.brimemex.oneshare.open;

import com.brimemex.oneshare.core.ShareParams;
import com.brimemex.oneshare.open.builder.AbstractOneShareBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ShareAction extends ShareParams {

    public static final int WX = 0;
    public static final int WX_MOMENT = 1;
    public static final int SINA = 2;
    public static final int QQ = 3;
    public static final int QQ_ZONE = 4;
    public static final int BILIBILI = 5;
    public static final int TAPTAP = 6;
    public static final int TAGIDUO = 7;

    public ShareAction(AbstractOneShareBuilder abstractBuilder) {
        super(abstractBuilder);
    }

    /**
     * c must declare a constructor taking (int, IOneShareCallback). Any reflection failure prints
     * the trace and returns null, so callers must check for null before chaining builder calls.
     */
    public static <T extends AbstractOneShareBuilder> T newAction(Class<T> c, int platformId, IOneShareCallback callback) {
        AbstractOneShareBuilder shareBuilder = null;
        try {
            Constructor<T> constructor = c.getDeclaredConstructor(int.class,  IOneShareCallback.class);
            shareBuilder = constructor.newInstance(platformId, callback);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            e.printStackTrace();
        }

        return (T) shareBuilder;
    }

}

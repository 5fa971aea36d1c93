package cn.selmemex.onlineexamstu;

import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.android.dx.stock.ProxyBuilder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * ART's part for dexmaker's ProxyBuilder, whose build() writes Dalvik code that the JVM can't
 * load. For the two print callbacks that WebActivity asks for, build() gives a subclass whose
 * methods call the app's InvocationHandler with the callback's method and its arguments, as the
 * generated class does. The tests and the start get it through robolectric.properties.
 */
@Implements(value = ProxyBuilder.class, isInAndroidSdk = false)
public class ShadowProxyBuilder {
    @RealObject
    private ProxyBuilder<?> builder;

    @Implementation
    protected Object build() {
        Class<?> base = ReflectionHelpers.getField(builder, "baseClass");
        InvocationHandler handler = ReflectionHelpers.getField(builder, "handler");
        if (base == PrintDocumentAdapter.LayoutResultCallback.class) {
            return new PrintDocumentAdapter.LayoutResultCallback() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    call(handler, this, "onLayoutFinished", info, changed);
                }

                @Override
                public void onLayoutFailed(CharSequence error) {
                    call(handler, this, "onLayoutFailed", error);
                }

                @Override
                public void onLayoutCancelled() {
                    call(handler, this, "onLayoutCancelled");
                }
            };
        }
        if (base == PrintDocumentAdapter.WriteResultCallback.class) {
            return new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    call(handler, this, "onWriteFinished", (Object) pages);
                }

                @Override
                public void onWriteFailed(CharSequence error) {
                    call(handler, this, "onWriteFailed", error);
                }

                @Override
                public void onWriteCancelled() {
                    call(handler, this, "onWriteCancelled");
                }
            };
        }
        throw new UnsupportedOperationException("no Dalvik code loads here: " + base);
    }

    /** The handler's call for the callback's method {@code name}. */
    private static void call(InvocationHandler handler, Object proxy, String name, Object... args) {
        for (Method method : proxy.getClass().getSuperclass().getMethods()) {
            if (method.getName().equals(name)) {
                try {
                    handler.invoke(proxy, method, args);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}

/*
 * Wraps an IAdConduct in a reflection dynamic proxy whose handler passes each call and its
 * arguments to the wrapped object; the companion builds one shared instance lazily, under a lock.
 */
package app.ad.proxy

import com.b.w.ep.ad.IAdConduct
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

internal class AdConductHandler(private val conduct: IAdConduct) : InvocationHandler {
    companion object {
        // Dynamic proxy over the conduct that records into the report tunnel; every call is forwarded to it.
        val proxy: IAdConduct by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val handler = AdConductHandler(ReportAdConduct())

            createProxy(handler) as IAdConduct
        }

        /**
         * Proxies only the interfaces the concrete class declares directly, using its class
         * loader.
         */
        private fun createProxy(handler: AdConductHandler) =
            Proxy.newProxyInstance(
                handler.conduct.javaClass.classLoader,
                handler.conduct.javaClass.interfaces,
                handler
            )
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        // Null args, given for no-argument methods, become an empty array so the spread still
        // works.
        return method?.invoke(conduct, *(args ?: arrayOf<Any?>()))
    }
}

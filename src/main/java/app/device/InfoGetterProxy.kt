/*
 * Wraps InfoGetterImpl in a java.lang.reflect dynamic proxy that forwards each interface call
 * unchanged to the wrapped getter. The shared instance is built lazily under synchronization and
 * cast to IInfoGetter.
 */
package app.device

import com.b.w.ep.info.IInfoGetter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class InfoGetterProxy(
    private val getter: IInfoGetter
) : InvocationHandler {

    override fun invoke(
        proxy: Any?,
        method: Method?,
        args: Array<Any>?,
    ): Any? {
        // Null args, as for methods without parameters, become an empty array for the spread.
        return method?.invoke(getter, *(args ?: arrayOf()))
    }

    companion object {
        val proxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createProxy(InfoGetterProxy(InfoGetterImpl())) as IInfoGetter
        }

        private fun createProxy(proxy: InfoGetterProxy): Any {
            return Proxy.newProxyInstance(
                proxy.getter.javaClass.classLoader,
                proxy.getter.javaClass.interfaces,
                proxy
            )
        }
    }
}

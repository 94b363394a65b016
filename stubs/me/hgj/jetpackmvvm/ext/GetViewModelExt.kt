// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served), written from its callers.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

/**
 * The ViewModel class that obj's class names as the first type argument of its generic
 * superclass, e.g. WithdrawViewModel for a `class F : BaseWithdrawDialogFragment<WithdrawViewModel, B>()`.
 * Looks further up when the direct superclass takes no type arguments. VM is inferred at the
 * call, e.g. `ViewModelProvider(this).get(getVmClazz(this))`.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var cls: Class<*> = obj.javaClass
    while (true) {
        val type = cls.genericSuperclass
        if (type is ParameterizedType) {
            return type.actualTypeArguments[0] as VM
        }
        cls = cls.superclass ?: throw IllegalArgumentException(
            "${obj.javaClass.name} has no generic superclass naming its ViewModel"
        )
    }
}

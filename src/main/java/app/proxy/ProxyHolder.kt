/*
 * ProxyHolder is one class implementing many interfaces, and the `kind` fixed at construction
 * decides which of its methods have meaning. Each secondary constructor picks a kind and stores a
 * value in `instance`. Each override then casts `instance` to the type its role needs, with no
 * check of `kind`. So a method may only be called on a holder built for that role; otherwise the
 * cast throws ClassCastException. Roles shown here include ContentInfo wrapping and building,
 * submenu hover delays, a compare-and-set state update, injector dispatch by class name, no-arg
 * instantiation, and a ViewModel factory over an initializer array.
 */
package app.proxy

import D.j_2
import M.A0_2
import M.B0_2
import M.D0_2
import N.l_2
import V.a0_2
import V.c0_2
import V.k0_2
import V.l0_2
import V.u_2
import V0.o_2
import V0.w_2
import a.a_2
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.emoji2.text.i_2
import androidx.emoji2.text.k_2
import androidx.fragment.app.y_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.cyrero.telegramthemer.ui.editor.ThemeEditorActivity
import com.cyrero.telegramthemer.ui.editor.advanced.AdvancedThemeEditFragment
import com.cyrero.telegramthemer.ui.editor.simple.SimpleThemeEditFragment
import h2.x_2
import i2.m_2
import injection.FragmentInjector
import injection.InjectorFactory
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import l.I0_2

// One class serving several roles; `kind` selects the role and `instance` holds its state.
class ProxyHolder(@JvmField val kind: Int, initial: Any?) :
    ProxyContract,
    F1.a_2,
    M.c,
    M.e_2,
    h2.b_2,
    o_2,
    i_2,
    ViewModelProvider.Factory,
    I0_2 {

    /**
     * The role's state, typed by kind: for example a name-keyed Map for kind 2, an initializer
     * array for kind 24, a ContentInfo for kind 5. Secondary constructor bodies may replace the
     * value passed to the primary constructor.
     */
    @JvmField
    var instance: Any? = initial

    /** Kind 9's main-thread handler, kept so that its callback receives the timeout messages. */
    @JvmField
    var handler: Handler? = null

    companion object {
        @JvmField
        var current: ProxyHolder? = null
    }

    /**
     * Only kinds 7, 9, 12 and 14 get a fresh value here; any other kind passed to this constructor
     * leaves `instance` null. Kind 7 chooses its value by whether the SDK is at least O (API 26).
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            7 -> instance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) N.k_2(this) else N.j_2(this)
            9 -> {
                // A plain object that awaitLock can synchronize on for this kind.
                instance = Any()
                handler = Handler(Looper.getMainLooper(), Q0.e_2(this))
            }
            12 -> instance = AtomicInteger(0)
            14 -> instance = h2.u_2.a(l0_2.b)
        }
    }

    /**
     * Stores the set under kind 27; `identifier` is not kept.
     */
    constructor(
        completionHandler: HashSet<*>,
        identifier: z1.b_2
    ) : this(27, completionHandler)

    /**
     * Kind 17 wraps the flag in an AtomicBoolean so it can be read and changed atomically.
     */
    constructor(isRegistered: Boolean) : this(17, AtomicBoolean(isRegistered))

    /**
     * An empty classKeyedFactories map keeps the given map as it is. Otherwise a Class key whose
     * name is already present overwrites that entry, because putAll runs first, and a key that is
     * not a Class throws ClassCastException.
     */
    constructor(classKeyedFactories: Map<*, *>, nameKeyedFactories: Map<String, Any?>) : this(2, nameKeyedFactories) {
        // Class-keyed entries are added to the name-keyed ones under the class name
        if (!classKeyedFactories.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val merged = a_2.U(nameKeyedFactories.size + classKeyedFactories.size) as MutableMap<String, Any?>
            merged.putAll(nameKeyedFactories)
            for ((key, value) in classKeyedFactories) {
                // The Class key is stored under getName(); for example String::class.java becomes
                // "java.lang.String", and a nested class keeps its '$' form.
                merged[(key as Class<*>).name] = value
            }
            // The merged map rejects later writes with UnsupportedOperationException.
            instance = Collections.unmodifiableMap(merged)
        }
    }

    constructor(initializers: Array<e0.d_2>) : this(24, initializers)

    constructor(textView: TextView) : this(19, a0.g(textView))

    constructor(editText: EditText) : this(18, j_2(editText))

    /**
     * Three SDK bands pick the controller, each given the same keyboardController: R (API 30) and
     * up wraps the window's own insets controller, O through 29 uses B0_2, and older versions use
     * A0_2.
     */
    constructor(window: Window, focusProvider: View) : this(6, null) {
        val keyboardController = O0.e_2(focusProvider, 3)
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.R) {
            val controller = D0_2(window.insetsController, keyboardController)
            controller.f = window
            instance = controller
        } else if (sdk >= Build.VERSION_CODES.O) {
            instance = B0_2(window, keyboardController)
        } else {
            instance = A0_2(window, keyboardController)
        }
    }

    /**
     * Only the application context is kept, so a passed Activity is not held by this holder.
     */
    constructor(context: Context) : this(20, context.applicationContext)

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) : this(10, null) {
        // N_MR1 is API 25; below it the fallback is built from the same three arguments.
        instance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            R.g(contentUri, description, linkUri)
        } else {
            J0.h_2(contentUri, description, linkUri, 3)
        }
    }

    constructor(block: suspend h2.c.() -> Unit) : this(26, block)

    constructor(delegate: ContentInfo) : this(5, delegate)

    /**
     * This is the builder role: b, d, q and k cast `instance` to ContentInfo.Builder.
     */
    constructor(clip: ClipData, source: Int) : this(4, L0.e_2.e(clip, source))

    /**
     * A pool with core size 0, at most one thread, an unbounded queue and a 15 s keep-alive runs
     * at most one task at a time. Queued tasks wait rather than start new threads, and the thread
     * ends after 15 s idle. The executor is also handed to the task itself.
     */
    override fun a(callback: l_2) {
        val threadFactory = androidx.emoji2.text.a_2("EmojiCompatInitializer")
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(k_2(this, callback, executor, 0))
    }

    override fun b(bundle: Bundle?) {
        L0.e_2.k(instance as ContentInfo.Builder, bundle)
    }

    /**
     * Kind 13 forwards to its stored j_2 with the collector wrapped. Every other kind runs the
     * stored suspend block on a wrapper built from the collector and the caller's coroutine
     * context. p() runs on that wrapper in the finally block, so it runs even when the block
     * throws or is cancelled.
     */
    override suspend fun c(collector: h2.c) {
        when (kind) {
            13 -> (instance as j_2).c(u_2(0, collector))
            else -> {
                val safeCollector = m_2(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (instance as suspend h2.c.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.p()
                }
            }
        }
    }

    override fun d(uri: Uri?) {
        L0.e_2.j(instance as ContentInfo.Builder, uri)
    }

    override fun e(): Int = (instance as ContentInfo).source

    override fun j(): ClipData = (instance as ContentInfo).clip

    /**
     * Builds the ContentInfo and wraps it in a new holder through the ContentInfo constructor,
     * giving kind 5.
     */
    override fun k(): M.f_2 = M.f_2(ProxyHolder((instance as ContentInfo.Builder).build()))

    override fun n(): Int = (instance as ContentInfo).flags

    override fun o(): ContentInfo = instance as ContentInfo

    override fun q(flags: Int) {
        L0.e_2.i(instance as ContentInfo.Builder, flags)
    }

    override fun g(menu: k.m_2, item: k.o_2) {
        val popup = instance as k.g
        // A null token clears every pending callback on this handler, not only those for `menu`.
        popup.g.removeCallbacksAndMessages(null)
        val items = popup.i
        val size = items.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // The lookup matches by reference on each entry's `b`; a menu not in the list makes
            // the method return without scheduling anything.
            if (menu === (items[index] as k.f_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Uses the entry after the match, or null when the match is last. With 3 items and the
        // match at index 1, next is items[2]; with the match at index 2, next is null.
        index++
        val next: k.f_2? = if (index < items.size) items[index] as k.f_2 else null
        val action = k.e_2(this, next, item, menu)
        // Runs 200 ms from now; the menu is the token used to cancel it
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.g.postAtTime(action, menu, uptime)
    }

    /**
     * Cancels only callbacks posted with this menu as the token, such as the one g schedules.
     */
    override fun p(menu: k.m_2, item: k.o_2) {
        (instance as k.g).g.removeCallbacksAndMessages(menu)
    }

    fun createNodeInfo(virtualViewId: Int): N.i_2? = null

    fun findFocusedNode(focus: Int): N.i_2? = null

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * Blocks until any thread holding the monitor of `instance` releases it; a null `instance`
     * throws NullPointerException.
     */
    fun awaitLock() {
        // Only acquires and releases the lock
        synchronized(instance!!) {
        }
    }

    fun notifyFragmentManager() {
        (instance as y_2).e.Q()
    }

    /**
     * A compare-and-set loop: each pass re-reads the value, computes `next` and repeats while
     * g(current, next) returns false. c0_2 or l0_2.b is always replaced, and a0_2 is never left. A
     * d_2 keeps the larger `a`: with a = 3, a new state with a = 5 wins, while one with a = 2
     * leaves the state unchanged. Any other state throws F1.b_2.
     */
    fun updateState(newState: k0_2) {
        do {
            val stateFlow = instance as x_2
            val current = stateFlow.h()
            val state = current as k0_2
            val next = when {
                state is c0_2 || state == l0_2.b -> newState
                state is V.d_2 -> if (newState.a > state.a) newState else state
                state is a0_2 -> state
                else -> throw F1.b_2()
            }
        } while (!stateFlow.g(current, next))
    }

    fun getStateValue(): k0_2 = (instance as x_2).h() as k0_2

    override fun m(obj: Any) {
        val key: String = obj.javaClass.name
        @Suppress("UNCHECKED_CAST")
        val factories = instance as Map<String, Any?>
        // The lookup uses getName() of the runtime class, the same form the map constructor writes
        // for Class keys.
        val provider = factories[key] as H1.d_2?
        if (provider == null) {
            // Walks only the superclass chain, not interfaces, and collects bound ancestors for
            // the error message. It checks canonicalName, which for a nested class differs from
            // the '$' name used as a key.
            val supertypes = ArrayList<String>()
            var type: Class<*>? = obj.javaClass
            while (type != null) {
                if (factories.containsKey(type.canonicalName)) {
                    supertypes.add(type.canonicalName)
                }
                type = type.superclass
            }
            val message = if (supertypes.isEmpty()) {
                "No injector factory bound for Class<" + obj.javaClass.canonicalName + ">"
            } else {
                String.format(
                    "No injector factory bound for Class<%1\$s>. Injector factories were bound for supertypes of %1\$s: %2\$s. Did you mean to bind an injector factory for the subtype?",
                    obj.javaClass.canonicalName,
                    supertypes
                )
            }
            throw IllegalArgumentException(message)
        }
        // This cast sits outside the try, so a provider that returns something else throws a plain
        // ClassCastException.
        val factory = provider.get() as InjectorFactory
        try {
            val injector: F1.a_2
            // Type 0 and 1 each build a FragmentInjector for one fragment class; any other value
            // expects the activity. The cast of `obj` checks it matches, and any
            // ClassCastException from these casts or from injector.m is rethrown as F1.b_2 with
            // the factory and target names.
            when (factory.type) {
                0 -> {
                    obj as AdvancedThemeEditFragment
                    injector = FragmentInjector(factory.component, 0)
                }
                1 -> {
                    obj as SimpleThemeEditFragment
                    injector = FragmentInjector(factory.component, 1)
                }
                else -> {
                    obj as ThemeEditorActivity
                    injector = j_2(factory.component)
                }
            }
            injector.m(obj)
        } catch (e: ClassCastException) {
            val message = factory.javaClass.canonicalName + " does not implement AndroidInjector.Factory<" +
                obj.javaClass.canonicalName + ">"
            throw F1.b_2(message, e)
        }
    }

    /**
     * Only kind 5 prints the wrapped ContentInfo; other kinds use Object.toString.
     */
    override fun toString(): String = when (kind) {
        5 -> "ContentInfoCompat{$instance}"
        else -> super.toString()
    }

    override fun l(): Any? {
        return when (kind) {
            // Kind 15 delegates to w_2.a.a and wraps any Exception with a hint about registering a
            // creator or adding a no-args constructor.
            15 -> {
                val clazz = instance as Class<*>
                try {
                    w_2.a.a(clazz)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of $clazz. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
            else -> {
                // Other kinds call a stored no-arg Constructor.
                val constructor = instance as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + Y0.c.b(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The constructor's own exception becomes the cause, in place of the
                    // reflective wrapper.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + Y0.c.b(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    Y0.c.a
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val initializers = instance as Array<e0.d_2>
        var viewModel: ViewModel? = null
        // The last initializer registered for the class wins
        for (initializer in initializers) {
            if (initializer.a == modelClass) {
                val created = (initializer.b as (CreationExtras) -> Any?).invoke(extras)
                viewModel = created as? ViewModel
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel as T
    }

    /**
     * Always throws; this factory works only through the CreationExtras overload.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )
    }
}

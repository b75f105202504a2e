/*
 * Stand-in for the data binding runtime (not served; databinding-common is): the component that
 * generated bindings receive. The app's bindings need none of its adapters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}

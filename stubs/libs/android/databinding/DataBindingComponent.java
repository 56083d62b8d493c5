// Stand-in for the support-era data binding library (android.databinding): the component handed to bindings; the app
// declares no binding adapters, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}

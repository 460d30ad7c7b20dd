// Stand-in for the data binding library's generated DataBindingComponent: the app declares no
// instance binding adapters, so the component has no members.
package android.databinding;

public interface DataBindingComponent {
}

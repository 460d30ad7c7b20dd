// Stand-in for WindVane's offline package description (the WindVane web engine and its package
// server are not available here).
package android.taobao.windvane.packageapp.zipapp.data;

public class ZipAppInfo {
    public String name;
    public String v;
    public String z;

    @Override
    public String toString() {
        return "ZipAppInfo{name=" + name + ", v=" + v + ", z=" + z + "}";
    }
}

// Stand-in for the network library's speed classes (outside library).
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow, Fast
}

// Stand-in for Minecraft 1.16.1 net.minecraft.client.util.math.MatrixStack (intermediary class_4587).
// Keeps a stack of translation / scale / rotation entries; nothing reads them for drawing.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<double[]> stack = new ArrayDeque<>();

    public class_4587() {
        // translate x y z, scale x y z, rotation quaternion x y z w
        stack.add(new double[] {0, 0, 0, 1, 1, 1, 0, 0, 0, 1});
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        double[] e = stack.getLast();
        e[0] += x * e[3];
        e[1] += y * e[4];
        e[2] += z * e[5];
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        double[] e = stack.getLast();
        e[3] *= x;
        e[4] *= y;
        e[5] *= z;
    }

    /** multiply(Quaternion): composes the rotation */
    public void method_22907(class_1158 q) {
        double[] e = stack.getLast();
        double ax = e[6], ay = e[7], az = e[8], aw = e[9];
        double bx = q.method_4921(), by = q.method_4922(), bz = q.method_4923(), bw = q.method_4924();
        e[6] = aw * bx + ax * bw + ay * bz - az * by;
        e[7] = aw * by - ax * bz + ay * bw + az * bx;
        e[8] = aw * bz + ax * by - ay * bx + az * bw;
        e[9] = aw * bw - ax * bx - ay * by - az * bz;
    }

    /** push */
    public void method_22903() {
        stack.addLast(stack.getLast().clone());
    }

    /** pop */
    public void method_22909() {
        stack.removeLast();
    }
}

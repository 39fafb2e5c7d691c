// Stand-in for superslim's LinearSLM: names the linear section layout.
package com.tonicartos.superslim;

public final class LinearSLM {
    public static final String ID = "linear";

    private LinearSLM() {}
}

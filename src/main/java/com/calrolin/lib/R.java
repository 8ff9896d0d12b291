package com.calrolin.lib;

public final class R {
}

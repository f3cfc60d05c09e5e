package com.hx.http;

public final class R
{

    private R()
    {
    }

}

// Stand-in for DataDroid's network.NetworkConnection.Method (name as the app's callers use it).
package com.foxykeep.datadroid.c;

public enum c {
    GET
}

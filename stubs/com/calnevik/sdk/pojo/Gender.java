// Stand-in for the maker's positioning SDK: a user's gender.
package com.calnevik.sdk.pojo;

public enum Gender {
    None
}

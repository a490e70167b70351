// Stand-in for OkGo 3.x (working): storage failure (OkGo's downloads; none here raise it).
package com.lzy.okgo.exception;

public class StorageException extends Exception {
}

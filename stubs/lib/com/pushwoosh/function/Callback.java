// Stand-in for the Pushwoosh SDK's Callback (com.pushwoosh.function), which the registry does not serve.
package com.pushwoosh.function;

public interface Callback<T, E extends Exception> {
    void process(Result<T, E> result);
}

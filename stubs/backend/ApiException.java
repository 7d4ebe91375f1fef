package backend;

/**
 * A call the stand-in backend refuses: answered as {"code":code,"msg":msg,"data":null}.
 */
public final class ApiException extends RuntimeException {

    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}

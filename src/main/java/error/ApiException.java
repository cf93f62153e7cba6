package error;

import errors.ApiError;

/** A failed request, under the name some presenters use. */
public class ApiException extends ApiError {

    public ApiException(String code, String message, String detail) {
        super(code, message, detail);
    }
}

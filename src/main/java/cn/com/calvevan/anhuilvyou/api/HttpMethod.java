package cn.com.calvevan.anhuilvyou.api;

/**
 * How a request is sent. In the shown code, HTTP_POST_FILE is the only method paired with a
 * non-null UploadParams.
 */
public enum HttpMethod{
    HTTP_GET,
    HTTP_POST,
    HTTP_POST_FILE
}

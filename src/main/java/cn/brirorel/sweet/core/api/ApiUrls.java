/*
 * Holds the base addresses of the RPC service and the file servers as compile-time String
 * constants. Because they are constants, annotations such as AccountApi's @RpcService can
 * reference them.
 */
package cn.brirorel.sweet.core.api;

interface ApiUrls {
    String serviceBaseUrl = "http://service.app.example:8080/sp/1/";
    String fsBaseUrl = "http://fs01.files.example";
    String fsClientPackPath = "/fs_client_pack.php";

    String fsBackupBaseUrl = "http://fs01.files.example";
}

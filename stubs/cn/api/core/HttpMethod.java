// Stand-in for the app maker's in-house RPC library, which no registry serves: only its abstract types and markers.
package cn.api.core;

public enum HttpMethod {
  GET, POST
}

"""Stand-in for video.example (127.0.0.4, see stubs/hosts), the base of l_lib's video network service:
the same handler and data as stubs/video/server.py, on http (80) and on https (443) with the
self-signed certificate cert.pem/key.pem; the JVM trusts it through truststore.p12 (password
changeit), named by -Djavax.net.ssl.trustStore in pom.xml."""
import importlib.util
import os
import ssl
import sys
import threading
from http.server import ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, os.path.join(HERE, ".."))
from stubserver import run  # noqa: E402

spec = importlib.util.spec_from_file_location("video_server", os.path.join(HERE, "..", "video", "server.py"))
video = importlib.util.module_from_spec(spec)
spec.loader.exec_module(video)

if __name__ == "__main__":
    if "--wait" not in sys.argv:
        ThreadingHTTPServer.allow_reuse_address = True
        tls = ThreadingHTTPServer(("127.0.0.4", 443), video.Handler)
        context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        context.load_cert_chain(os.path.join(HERE, "cert.pem"), os.path.join(HERE, "key.pem"))
        tls.socket = context.wrap_socket(tls.socket, server_side=True)
        threading.Thread(target=tls.serve_forever, daemon=True).start()
    run("127.0.0.4", 80, video.Handler)

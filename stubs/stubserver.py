"""Shared start-up of the stub servers in stubs/*/server.py.

run(address, port, handler): with --wait, waits up to 20 s until address:port accepts a
connection and exits 0 (1 if it never does); otherwise serves handler there (threaded) forever.
"""
import socket
import sys
import time
from http.server import ThreadingHTTPServer


def run(address, port, handler):
    if "--wait" in sys.argv:
        for _ in range(200):
            try:
                socket.create_connection((address, port), timeout=0.5).close()
                sys.exit(0)
            except OSError:
                time.sleep(0.1)
        sys.exit(1)
    ThreadingHTTPServer.allow_reuse_address = True
    ThreadingHTTPServer((address, port), handler).serve_forever()

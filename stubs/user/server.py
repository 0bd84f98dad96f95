"""Stand-in for the user and key server user.example and WeChat's token service api.weixin.qq.com
(both 127.0.0.5:80, see stubs/hosts). Keeps in memory the users that sign up (or sign in through
WeChat), the codes it sent (readable at GET /sms?phone=, the phone's inbox) and the tokens it
handed out. phone/password/user_name arrive AES-128/ECB encrypted with the app id as key (as
UlAesUtil does). No VIP days and no free uses: pre-orders are never paid. Keys, goods and coupons
come from data.json. A user without a phone gets a null phone. A WeChat code's openid is the part
before its first '.'."""
import base64
import itertools
import json
import os
import random
import re
import sys
import uuid
from http.server import BaseHTTPRequestHandler
from urllib.parse import parse_qs, urlparse

sys.path.insert(0, os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
from stubserver import run

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
users, tokens, codes, wx_tokens = {}, {}, {}, {}
user_ids = itertools.count(1001)


def _rotl(x, s):
    return ((x << s) | (x >> (8 - s))) & 0xFF


def _sbox():
    box, p, q = [0] * 256, 1, 1
    while True:
        p = (p ^ (p << 1) ^ (0x1B if p & 0x80 else 0)) & 0xFF
        q = (q ^ (q << 1)) & 0xFF
        q = (q ^ (q << 2)) & 0xFF
        q = (q ^ (q << 4)) & 0xFF
        if q & 0x80:
            q ^= 0x09
        box[p] = q ^ _rotl(q, 1) ^ _rotl(q, 2) ^ _rotl(q, 3) ^ _rotl(q, 4) ^ 0x63
        if p == 1:
            break
    box[0] = 0x63
    return box


SBOX = _sbox()
INV = [SBOX.index(i) for i in range(256)]


def _mul(a, b):
    r = 0
    while b:
        if b & 1:
            r ^= a
        a = ((a << 1) ^ (0x1B if a & 0x80 else 0)) & 0xFF
        b >>= 1
    return r


def _round_keys(key):
    w = [list(key[i:i + 4]) for i in range(0, 16, 4)]
    rcon = 1
    for i in range(4, 44):
        t = list(w[-1])
        if i % 4 == 0:
            t = [SBOX[b] for b in t[1:] + t[:1]]
            t[0] ^= rcon
            rcon = _mul(rcon, 2)
        w.append([a ^ b for a, b in zip(w[i - 4], t)])
    return [sum(w[r * 4:r * 4 + 4], []) for r in range(11)]


def decrypt(text, app_id):
    """UlAesUtil.decrypt: the key is app_id padded with '0' to 16 characters (or its last 16)."""
    key = (app_id + "0" * 16)[:16] if len(app_id) < 16 else app_id[-16:]
    ks, data, out = _round_keys(key.encode()), base64.b64decode(text), b""
    for i in range(0, len(data), 16):
        s = [a ^ b for a, b in zip(data[i:i + 16], ks[10])]
        for rnd in range(9, -1, -1):
            s = [INV[s[r + 4 * ((c - r) % 4)]] for c in range(4) for r in range(4)]
            s = [a ^ b for a, b in zip(s, ks[rnd])]
            if rnd:
                s = sum(([_mul(col[0], m[0]) ^ _mul(col[1], m[1]) ^ _mul(col[2], m[2]) ^ _mul(col[3], m[3])
                          for m in ((14, 11, 13, 9), (9, 14, 11, 13), (13, 9, 14, 11), (11, 13, 9, 14))]
                         for col in (s[c * 4:c * 4 + 4] for c in range(4))), [])
        out += bytes(s)
    return out[:-out[-1]].decode()


def user_json(u):
    return {"user_id": u["id"], "phone": u["phone"] or None, "user_name": u["name"], "phone_active": u["active"],
            "share_id": "U%06d" % u["id"], "login_list": u["logins"],
            "vip_info": {"vip_type": 0, "status": 0, "days": 0}}


def new_user(phone, password, logins, openid=""):
    uid = next(user_ids)
    users[uid] = {"id": uid, "phone": phone, "password": password, "name": "用户%d" % uid, "active": bool(phone),
                  "logins": logins, "openid": openid, "coupons": []}
    return token_for(users[uid])


def token_for(u):
    t = uuid.uuid4().hex
    tokens[t] = u["id"]
    return {"token": t}


def by_phone(phone):
    return next((u for u in users.values() if phone and u["phone"] == phone), None)


class Fail(Exception):
    pass


def check_code(phone, code):
    if not code or codes.get(phone) != code:
        raise Fail("验证码错误")
    del codes[phone]


class Handler(BaseHTTPRequestHandler):
    def answer(self, obj):
        data = json.dumps(obj, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        n = int(self.headers.get("Content-Length") or 0)
        body = json.loads(self.rfile.read(n) or b"{}")
        for k in ("phone", "password", "user_name"):
            if body.get(k) and body.get("is_encrypt") == 1:
                try:
                    body[k] = decrypt(body[k], body.get("app_id", ""))
                except Exception:
                    return self.answer({"code": 400, "msg": "解密失败"})
        user = users.get(tokens.get(self.headers.get("token", "")))
        try:
            if url.path == "/sns/oauth2/access_token":
                return self.answer(self.wx_token(q))
            data = self.route(self.command + " " + url.path, q, body, user)
            self.answer({"code": 200, "msg": "ok", "data": data})
        except Fail as e:
            self.answer({"code": 602 if str(e) == "602" else 400, "msg": "请重新登录" if str(e) == "602" else str(e)})
        except KeyError:
            self.send_error(404)

    do_GET = do_POST = do_PATCH = do_DELETE = handle_any

    def wx_token(self, q):
        if q.get("grant_type") != "authorization_code" or not q.get("code"):
            return {"errcode": 40029, "errmsg": "invalid code"}
        at = uuid.uuid4().hex
        wx_tokens[at] = q["code"].split(".")[0]
        return {"access_token": at, "openid": wx_tokens[at], "expires_in": 7200}

    def route(self, what, q, body, user):
        phone = body.get("phone", "")
        if what == "GET /keys":
            return [{"app_func_key": q["package_name"] + k, "app_func_val": v} for k, v in DATA["keys"]]
        if what == "GET /sms":
            return {"code": codes.get(q.get("phone"), "")}
        if what == "POST /sendCode":
            if not re.fullmatch(r"1\d{10}", phone):
                raise Fail("手机号格式错误")
            codes[phone] = "%06d" % random.randint(0, 999999)
            return None
        if what == "POST /users/signUp":
            if by_phone(phone):
                raise Fail("该手机号已注册")
            check_code(phone, body.get("code"))
            return new_user(phone, body.get("password"), [])
        if what == "POST /users/signIn":
            if body.get("wx_code"):
                openid = body["wx_code"].split(".")[0]
                u = next((u for u in users.values() if u["openid"] == openid), None)
                return token_for(u) if u else new_user("", "", [1], openid)
            if body.get("ali_token"):
                raise Fail("一键登录不可用")
            u = by_phone(phone)
            if not u:
                raise Fail("账号不存在")
            if u["password"] != body.get("password"):
                raise Fail("密码错误")
            return token_for(u)
        if what == "PATCH /users/resetPassword":
            u = by_phone(phone)
            if not u:
                raise Fail("账号不存在")
            check_code(phone, body.get("code"))
            u["password"] = body.get("password")
            return None
        if what == "GET /goods":
            return DATA["goods"]
        if not user:
            raise Fail("602")
        if what == "GET /users/getUserInfo":
            return user_json(user)
        if what == "PATCH /users/editUserInfo":
            user["name"] = body["user_name"]
        elif what in ("PATCH /users/activePhone", "PATCH /users/bindPhone"):
            if what.endswith("bindPhone") and by_phone(phone):
                raise Fail("该手机号已注册")
            if what.endswith("activePhone") and phone != user["phone"]:
                raise Fail("手机号不一致")
            check_code(phone, body.get("code"))
            user.update(phone=phone, active=True, password=body.get("password", user["password"]))
        elif what == "DELETE /users/%d" % user["id"]:
            check_code(phone, body.get("code"))
            self.delete(user)
        elif what == "DELETE /users/thirdSignOut":
            if wx_tokens.get(q.get("third_token")) != user["openid"] or q.get("account") != user["openid"]:
                raise Fail("微信验证失败")
            self.delete(user)
        elif what == "GET /unclaimedCoupon":
            return next((c for c in DATA["coupons"] if c["coupon_id"] not in user["coupons"]), None)
        elif what == "GET /coupon":
            return [c for c in DATA["coupons"] if c["coupon_id"] in user["coupons"]]
        elif what == "POST /coupon":
            if not any(c["coupon_id"] == body.get("coupon_id") for c in DATA["coupons"]):
                raise Fail("优惠券不存在")
            user["coupons"].append(body["coupon_id"])
        elif what == "POST /pay/preOrder":
            return self.pre_order(body, user)
        else:
            raise KeyError(what)
        return None

    def delete(self, user):
        del users[user["id"]]
        for t in [t for t, uid in tokens.items() if uid == user["id"]]:
            del tokens[t]

    def pre_order(self, body, user):
        goods = next((g for g in DATA["goods"] if g["goods_id"] == body.get("goods_id")), None)
        if not goods:
            raise Fail("商品不存在")
        coupon = next((c for c in DATA["coupons"] if c["coupon_id"] == body.get("coupon_id")), None)
        if body.get("coupon_id") and (not coupon or coupon["coupon_id"] not in user["coupons"]):
            raise Fail("优惠券不可用")
        price = max(0, goods["goods_price"] - (coupon["price"] if coupon else 0))
        order = "U%d-%s" % (user["id"], uuid.uuid4().hex[:12])
        if body.get("pay_type") == 1:
            return {"appid": body.get("app_id", ""), "partnerid": "stand-in", "prepayid": order,
                    "package": "Sign=WXPay", "noncestr": uuid.uuid4().hex, "timestamp": "0", "sign": "unpaid"}
        return {"order_info": "out_trade_no=%s&total_amount=%.2f&subject=%s" % (order, price, goods["goods_name"])}

    def log_message(self, fmt, *args):
        sys.stderr.write("user stub: " + fmt % args + "\n")


run("127.0.0.5", 80, Handler)

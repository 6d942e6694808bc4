# Shared part of the stand-ins for the database's backup tools `osrexp` and `osrimp`
# (bkrs/command/CommandUtil runs them): arguments, prompts, log lines and the backup file.
# A backup file is a PostgreSQL custom-format archive (pg_dump -Fc); with a password it is kept
# behind a header "OSRENC1 <mode> <salt> <check>" and XOR-ed with a SHA-256 key stream.
import hashlib
import os
import re
import subprocess
import sys
import time

sys.stdout.reconfigure(encoding="utf-8")
ENC_HEADER = b"OSRENC1 "
MULTIWORD = ("TABLE DATA", "SEQUENCE SET", "SEQUENCE OWNED BY", "FK CONSTRAINT", "CHECK CONSTRAINT",
             "MATERIALIZED VIEW DATA", "MATERIALIZED VIEW", "DEFAULT ACL", "LARGE OBJECT", "PROCEDURAL LANGUAGE")
LOWER = str.maketrans("ABCDEFGHIJKLMNOPQRSTUVWXYZ", "abcdefghijklmnopqrstuvwxyz")
UPPER = str.maketrans("abcdefghijklmnopqrstuvwxyz", "ABCDEFGHIJKLMNOPQRSTUVWXYZ")
_logfile = None


def parse_args(argv):
    """-uUSER/PASSWORD -hHOST -pPORT -dDB and key=value pairs, in one dict."""
    args = {}
    for a in argv:
        if a[:2] in ("-u", "-h", "-p", "-d"):
            args[a[:2]] = a[2:]
        elif "=" in a:
            k, v = a.split("=", 1)
            args[k] = v
    user, _, password = args.get("-u", "").partition("/")
    args["user"], args["password"] = (names(user) or [("",)])[0][0], password
    if args.get("log"):
        global _logfile
        _logfile = open(args["log"], "a", encoding="utf-8")
    return args


def names(value):
    """(A,"B",S."t") -> [("a",), ("B",), ("s", "t")]: quoted parts keep their case, others are folded
    to lower case as the database stand-in folds them."""
    items, parts, cur, quoted, was_quoted = [], [], "", False, False
    for ch in (value or "").strip().strip("()") + ",":
        if ch == '"':
            quoted, was_quoted = not quoted, True
        elif ch in ".," and not quoted:
            parts.append(cur if was_quoted else cur.translate(LOWER))
            cur, was_quoted = "", False
            if ch == ",":
                items.append(tuple(parts))
                parts = []
        else:
            cur += ch
    return [i for i in items if i[0]]


def out(line):
    print(line, flush=True)
    if _logfile:
        _logfile.write(line + "\n")
        _logfile.flush()


def ask(prompt):
    out(prompt)
    return sys.stdin.readline().strip()


def finish(code):
    """Output is complete before the streams close, so a reader of both streams sees it all."""
    sys.stdout.flush()
    time.sleep(0.3)
    sys.exit(code)


def fail(message):
    out("[ERROR]: " + message)
    finish(1)


def pg_env(args):
    env = dict(os.environ, PGPASSWORD=args["password"])
    return env, ["-h", args.get("-h", "127.0.0.1"), "-p", args.get("-p", "2003"), "-U", args["user"]]


def _stream(password, salt, n):
    key = hashlib.sha256(salt + password.encode("utf-8")).digest()
    return b"".join(hashlib.sha256(key + i.to_bytes(8, "big")).digest() for i in range(n // 32 + 1))[:n]


def _xor(data, password, salt):
    return (int.from_bytes(data, "big") ^ int.from_bytes(_stream(password, salt, len(data)), "big")).to_bytes(len(data), "big")


def _check(password, salt):
    return hashlib.sha256(salt + b"check" + password.encode("utf-8")).hexdigest()


def encrypt(path, password, mode):
    with open(path, "rb") as f:
        data = f.read()
    salt = os.urandom(16)
    with open(path, "wb") as f:
        f.write(ENC_HEADER + ("%s %s %s\n" % (mode, salt.hex(), _check(password, salt))).encode() + _xor(data, password, salt))


def read_archive(path, decrypted):
    """The archive's bytes; asks for the password of an encrypted file."""
    if not os.path.isfile(path):
        fail("backup file %s does not exist" % path)
    with open(path, "rb") as f:
        data = f.read()
    if data.startswith(ENC_HEADER):
        header, data = data.split(b"\n", 1)
        mode, salt, check = header.decode().split()[1:]
        if decrypted and decrypted != mode:
            fail("the backup file is encrypted in %s mode, not %s" % (mode, decrypted))
        if ask("backup file is encryted,whether have password\uff08y/n\uff09:") != "y":
            fail("the backup file is encrypted: a password is needed")
        password = ask("please enter password:")
        if _check(password, bytes.fromhex(salt)) != check:
            fail("wrong password for the backup file")
        data = _xor(data, password, bytes.fromhex(salt))
    if not data.startswith(b"PGDMP"):
        fail("%s is not a backup file" % path)
    return data


def quoted(*parts):
    """A name pg_dump and pg_restore take literally, case kept."""
    return ".".join('"%s"' % p.replace('"', '""') for p in parts)


def shown(name):
    """A name as the catalog stand-in shows it (sys_name): a plain lower-case name in upper case."""
    return name.translate(UPPER) if re.fullmatch(r"([a-z0-9_]|[^\x01-\x7f])+", name) else name


def label(e):
    tag = " ".join(shown(w) for w in e["tag"].split(" "))
    return "%s %s" % (e["desc"], tag if e["ns"] == "-" else shown(e["ns"]) + "." + tag)


def toc(archive):
    """The archive's entries: dict(desc, ns, tag, owner, table, line), table = (ns, name) it belongs to,
    line = its line of the archive's listing."""
    listing = subprocess.run(["pg_restore", "-l", archive], capture_output=True, text=True, check=True).stdout
    ddl = subprocess.run(["pg_restore", "-s", "-f", "-", archive], capture_output=True, text=True).stdout
    index_table = {}
    for name, ns, tab in re.findall(r'-- Name: ([^;\n]+); Type: INDEX; Schema: ([^;\n]+);.*?\nCREATE (?:UNIQUE )?INDEX \S+ ON (?:ONLY )?(\S+)', ddl, re.S):
        index_table[(name, ns)] = tuple(p.strip('"') for p in re.findall(r'"[^"]*"|[^.]+', tab))
    entries = []
    for line in listing.splitlines():
        m = re.match(r"^\d+; \d+ \d+ (.*)$", line)
        if not m:
            continue
        rest = m.group(1)
        desc = next((d for d in MULTIWORD if rest.startswith(d + " ")), rest.split(" ")[0])
        words = rest[len(desc) + 1:].split(" ")
        ns, tag, owner = words[0], " ".join(words[1:-1]), words[-1]
        e = dict(desc=desc, ns=ns, tag=tag, owner=owner, table=None, line=line)
        if desc in ("TABLE", "TABLE DATA"):
            e["table"] = (ns, tag)
        elif desc in ("CONSTRAINT", "FK CONSTRAINT", "CHECK CONSTRAINT", "TRIGGER", "DEFAULT", "RULE", "POLICY"):
            e["table"] = (ns, tag.split(" ")[0])
        elif desc in ("COMMENT", "ACL") and tag.startswith("TABLE "):
            e["table"] = (ns, tag[6:])
        elif desc == "INDEX":
            e["table"] = index_table.get((tag, ns))
        entries.append(e)
    return entries

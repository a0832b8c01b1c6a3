-- Prosody for runs and tests: plain logins on 127.0.0.1:5222.
local dir = os.getenv("PROSODY_DATA")
data_path = dir
pidfile = dir .. "/prosody.pid"
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
modules_enabled = { "roster", "saslauth", "legacyauth", "disco", "vcard", "version", "presence", "message",
  "iq", "posix" }
muc_room_locking = false
muc_room_default_change_subject = true
muc_room_default_public = true
VirtualHost "localhost"
  disco_items = { { "conference.example", "Rooms" } }
VirtualHost "gmail.com"
VirtualHost "help.qd"
Component "conference.example" "muc"
